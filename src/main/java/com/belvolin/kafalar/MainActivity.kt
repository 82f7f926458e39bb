/*
 * Offers a helper that sets any activity's title to the stored user name.
 */
package com.belvolin.kafalar

import android.app.Activity
import com.belvolin.kafalar.Class.User

class MainActivity : Activity() {
    companion object {
        fun loadToolBar(activity: Activity, user: User) {
            activity.title = user.name
        }
    }
}
