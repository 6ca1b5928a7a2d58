// Stand-in for the player SDK's TPVideoFrameBuffer.
package com.tencent.thumbplayer.tcmedia.api;

public class TPVideoFrameBuffer {}
