/*
 * Shows a single-line name field; when its editor action fires with a non-blank name, saves it as
 * the user and switches to MainActivity.
 */
package com.belvolin.kafalar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.belvolin.kafalar.Class.User

class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nameText = EditText(this)
        nameText.setSingleLine()
        nameText.setOnEditorActionListener { _, _, _ ->
            if (nameText.text.isNotBlank()) {
                User(this).name = nameText.text.toString()
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            // Returning true consumes the action even when the name is rejected.
            true
        }
        setContentView(nameText)
    }
}
