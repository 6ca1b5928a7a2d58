// Stand-in for the player SDK's TPSubtitleData.
package com.tencent.thumbplayer.tcmedia.api;

public class TPSubtitleData {}
