package com.daltedex.module_callershow.ringtone.ring;

/** The ringtone pages' one player, held by the page that hosts them. */
public class AudioPlayerManager {
}
