/*
 * Base for the app's screens: onCreate sets the subclass's layout, calls initViews and makes the
 * navigation bar transparent, so views can be looked up inside initViews.
 */
package com.veltazo.base

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.drift.grab.R

abstract class BaseActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        window.navigationBarColor = ContextCompat.getColor(this, R.color.transparent)
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // finish runs before onBackHook, so a subclass's hook acts while the activity is
            // already finishing; super then still handles the key.
            finish()
            onBackHook()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        onBackHook()
        return super.onSupportNavigateUp()
    }

    // Runs after the activity was finished by back or up navigation
    open fun onBackHook() {
    }
}
