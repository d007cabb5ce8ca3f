package com.etebarian.meowbottomnavigaion.utils

import android.net.Uri

import com.google.android.exoplayer2.source.DynamicConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

class MediaSourceBuilder {
    /**
     * Sources play in array order. An empty array gives an empty concatenated source.
     */
    fun build(uriList: Array<Uri>): MediaSource {
        return DynamicConcatenatingMediaSource().apply {
            uriList.forEach{
                addMediaSource(build(it))
            }
        }
    }

    fun build(uri: Uri): MediaSource {
        // Each URI gets its own HTTP factory using the user agent "exoplayer_video".
        val factory:  DefaultHttpDataSourceFactory = DefaultHttpDataSourceFactory("exoplayer_video")
        return ExtractorMediaSource.Factory(factory).createMediaSource(uri)

    }
}
