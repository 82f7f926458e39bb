/*
 * Keeps the user's name in private shared preferences and reports wins to the credit server.
 * winCreditSend fetches the win URL on a new thread, then on the UI thread dismisses the dialog,
 * toasts the returned credit and finishes the activity; any failure is only printed, so the
 * activity stays open.
 */
package com.belvolin.kafalar.Class

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.widget.Toast
import java.net.URL

class User(context: Context) {
    private val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)
    var name: String
        get() = prefs.getString("name", "")!!
        set(value) = prefs.edit().putString("name", value).apply()

    /**
     * The default empty string, used when no name was saved, means logged out.
     */
    fun isLogin() = name != ""

    companion object {
        var server = "http://localhost:8080/"

        fun winCreditSend(activity: Activity, user: User?, itemID: String, dialog: AlertDialog?, type: Int, answer: String) {
            Thread {
                try {
                    val credit = URL(server + "win?user=${Uri.encode(user!!.name)}&item=$itemID&type=$type&answer=$answer").readText()
                    activity.runOnUiThread {
                        dialog?.dismiss()
                        Toast.makeText(activity, "Kredi kazandınız : $credit", Toast.LENGTH_LONG).show()
                        activity.finish()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }.start()
        }
    }
}
