/*
 * Stand-in for the Flutter side's broadcast helper: a page registers for the broadcasts Flutter pages
 * send (action ACTION, extras "name" and "params" as JSON) and is told each one's name and params.
 */
package com.jalnelix.flutter.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import org.json.JSONObject

class FlutterBroadcastHelper {

    private var receiver: BroadcastReceiver? = null

    fun registerReceiver(context: Context, listener: (String, JSONObject) -> Unit) {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                listener(intent.getStringExtra("name") ?: "", JSONObject(intent.getStringExtra("params") ?: "{}"))
            }
        }
        context.registerReceiver(receiver, IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED)
    }

    fun unRegisterReceiver(context: Context) {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    companion object {
        const val ACTION = "com.jalnelix.flutter.broadcast"
    }
}
