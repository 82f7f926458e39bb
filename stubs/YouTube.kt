// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing, but keeps a playback clock.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

open class YouTubeBaseActivity : Activity()

class YouTubeInitializationResult

class YouTubePlayer {
    interface Provider
    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider?, player: YouTubePlayer?, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider?, result: YouTubeInitializationResult?)
    }
    private var start = 0L
    fun loadVideo(videoId: String, startMillis: Int) { start = SystemClock.uptimeMillis() - startMillis }
    val currentTimeMillis: Long get() = SystemClock.uptimeMillis() - start
}

class YouTubePlayerView(context: Context, attrs: AttributeSet?) : View(context, attrs), YouTubePlayer.Provider {
    /**
     * Ignores the key and reports success at once, unlike the real view, which initializes
     * asynchronously and may fail.
     */
    fun initialize(key: String, listener: YouTubePlayer.OnInitializedListener) = listener.onInitializationSuccess(this, YouTubePlayer(), false)
}
