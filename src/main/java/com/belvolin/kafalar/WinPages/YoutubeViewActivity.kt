/*
 * Plays a YouTube video passed in the launching intent and sends a credit for the given item once
 * enough of it has been watched. onCreate first requires a logged-in User, then reads the video
 * code, item id and required seconds from the extras, starts an 11-minute one-second
 * CountDownTimer and initializes the player view. When the player is ready its reference is stored
 * in youtubePlayer, which the timer's onTick polls each second. The credit goes out through
 * User.winCreditSend from onTick once the threshold is met or else from onFinish, and the
 * isDestroy flag limits it to one send and blocks it after the activity is destroyed.
 */
package com.belvolin.kafalar.WinPages

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.app.AlertDialog
import android.util.AndroidRuntimeException
import android.util.Log
import android.widget.Toast

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.belvolin.kafalar.Class.User
import com.belvolin.kafalar.LoginActivity
import com.belvolin.kafalar.MainActivity
import com.belvolin.kafalar.R

import java.util.concurrent.TimeUnit

class YoutubeViewActivity : YouTubeBaseActivity() {

    var videoCode = ""
    var itemID = ""
    /**
     * Set to true before any credit send and in onDestroy, so later timer callbacks see it and
     * skip sending.
     */
    var isDestroy = false
    var countDownTimer : CountDownTimer?=null
    var normalTime=0    //Video izlemeye geçen gerçek zaman
    /**
     * Stays null until the player initializes; until then onTick does nothing and normalTime does
     * not advance.
     */
    var youtubePlayer : YouTubePlayer?=null
    var alert : AlertDialog?=null
    var delayTime : Int = 15     //  VIDEO OYNATILACAK SÜRE
    var user : User?=null

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Raised before the timer's onFinish is invoked below, so that manual call takes the
        // already-sent path and sends no credit.
        isDestroy=true
        if(alert!=null){
            alert!!.cancel()
            alert!!.dismiss()
        }
        if(countDownTimer!=null){
            countDownTimer!!.onFinish()
            countDownTimer!!.cancel()
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.win_activity_youtube_view)
        user= User(this)

        // Without a login the activity hands off to LoginActivity and never creates the timer or
        // player.
        if(!user!!.isLogin()){
            startActivity(Intent(this,LoginActivity::class.java))
            finish()
        }else{

            //LOAD TOOLBAR
            MainActivity.loadToolBar(this,user!!)

            if(intent.extras==null||intent.extras.getString("v","")==""){
                startActivity(Intent(this,MainActivity::class.java))
                finish()
            }else{
                videoCode = intent.extras.getString("v")
                itemID= intent.extras.getString("itemID")
                // A missing delayTime extra reads as 0, so the credit would go out on the first
                // tick that has a player.
                delayTime= intent.extras.getInt("delayTime")

                val onReadyListener= object : YouTubePlayer.OnInitializedListener{
                    override fun onInitializationFailure(p0: YouTubePlayer.Provider?, p1: YouTubeInitializationResult?) {
                        Toast.makeText(applicationContext,"Video yüklenirken bir hata oluştu !!!",Toast.LENGTH_LONG).show()
                    }
                    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
                        Log.e("Selam :D ","Here!! ")
                        if(player!= null) {
                            //IF YOUTUBE PLAYER IS READY.. LOAD AND PLAY VIDEO
                            player.loadVideo(videoCode, 5)
                            //KEEP THE PLAYER FOR THE TIMER CHECKS
                            youtubePlayer=player;
                        }
                    }
                }
                // AT MOST 11 MIN.; WHEN THE TIMER FINISHES THE CREDIT IS SENT
                countDownTimer= object : CountDownTimer(660000,1000){
                    // Reached after 660 ticks (11 minutes) if the thresholds were never met,
                    // sending the credit anyway unless it was already sent or the activity was
                    // destroyed.
                    override fun onFinish() {
                        if(!isDestroy){
                            isDestroy=true
                            User.winCreditSend(this@YoutubeViewActivity,user,itemID,null,0,"");
                        }
                    }
                    override fun onTick(millis: Long) {
                        if(youtubePlayer!=null){
                            try {
                                // Player position in whole seconds, truncated; for example 15999
                                // ms gives 15.
                                val seconds= TimeUnit.MILLISECONDS.toSeconds(youtubePlayer!!.currentTimeMillis).toInt()
                                Log.e("Video saniye ","${seconds}/$delayTime normal Time : $normalTime")
                                // Counts only ticks after the player exists, so it measures wall
                                // time with a loaded player rather than video position.
                                normalTime++

                                if(seconds>=delayTime&&normalTime>=delayTime&&!isDestroy){
                                    // Both conditions must hold: with delayTime 15, seeking to 20
                                    // s after 3 ticks still waits until normalTime reaches 15,
                                    // while a video paused at 10 s waits until playback reaches 15
                                    // s.
                                    isDestroy=true;
                                    User.winCreditSend(this@YoutubeViewActivity,user,itemID,null,0,"");

                                }
                            }catch (en : AndroidRuntimeException){
                                // A failure reading the player position is only printed; that tick
                                // is skipped without counting and the timer keeps running.
                                en.printStackTrace()
                            }catch (ee : RuntimeException){
                                ee.printStackTrace()
                            }catch (ex : Exception){
                                ex.printStackTrace()
                            }
                        }
                    }
                }.start()
                //STARTING THE YOUTUBE PLAYER WITH THE API KEY
                findViewById<YouTubePlayerView>(R.id.youtubePlayerView).initialize("YOUR_YOUTUBE_API_KEY",onReadyListener)
            }

        }




    }
}
