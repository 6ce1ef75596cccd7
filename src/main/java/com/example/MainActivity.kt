package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import com.cloudinary.android.MediaManager
import java.util.HashMap

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the Cloudinary media manager
        val config = HashMap<String, String>()
        config["cloud_name"] = "your_cloud_name"
        // This runs before setContent so the media manager is ready when the UI composes.
        MediaManager.init(applicationContext, config)

        // This is called before setContent so the first frame already draws behind the system
        // bars.
        enableEdgeToEdge()
        setContent {
            NipKartApp()
        }
    }
}
