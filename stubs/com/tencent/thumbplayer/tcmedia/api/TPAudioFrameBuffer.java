// Stand-in for the player SDK's TPAudioFrameBuffer.
package com.tencent.thumbplayer.tcmedia.api;

public class TPAudioFrameBuffer {}
