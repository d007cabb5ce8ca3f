/*
 * Builds ExoPlayer sources that load each URI progressively over HTTP; the array form wraps one
 * such source per URI in a concatenating source, so they play back to back in array order.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.net.Uri

import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

class MediaSourceBuilder {
    fun build(uriList: Array<Uri>): MediaSource {
        return ConcatenatingMediaSource().apply {
            uriList.forEach{
                addMediaSource(build(it))
            }
        }
    }

    fun build(uri: Uri): MediaSource {
        // Each URI gets its own factory, using this user-agent string.
        val factory:  DefaultHttpDataSourceFactory = DefaultHttpDataSourceFactory("exoplayer_video")
        return ProgressiveMediaSource.Factory(factory).createMediaSource(uri)

    }
}
