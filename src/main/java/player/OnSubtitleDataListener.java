/*
 * Callback handed one subtitle data object.
 */
package player;

import com.tencent.thumbplayer.tcmedia.api.TPSubtitleData;

public interface OnSubtitleDataListener {
    void onSubtitle(TPSubtitleData data);
}
