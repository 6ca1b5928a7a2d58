// Stand-in for the player SDK's TPPostProcessFrameBuffer.
package com.tencent.thumbplayer.tcmedia.api;

public class TPPostProcessFrameBuffer {}
