package com.km.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * A short sound from a raw resource, held in a MediaPlayer.
 */
public class AudioClip {
	private final MediaPlayer player;

	public AudioClip(Context context, int resId) {
		// MediaPlayer.create returns null when the resource cannot be prepared, leaving player
		// null.
		player = MediaPlayer.create(context, resId);
	}
}
