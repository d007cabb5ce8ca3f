/*
 * Shows a list of profile viewers passed in as a JSON array string under
 * ConstantData.INTENT_VIEWERS. init parses that string with Gson into arrViewer and hands the list
 * to a ViewerListAdapter on the rv_viewers RecyclerView, with item spacing from
 * ItemOffsetDecoration. The back icon calls onBackPressed.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.ViewerListAdapter
import com.etebarian.meowbottomnavigaion.model.whoviewprofile.Data
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ViewersActivity : BaseActivity() {
    var arrViewer: ArrayList<Data> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewers)
        init()
    }

    private fun init() {
        if (intent != null) {
            val gson = Gson()
            val strViewer: String? = intent.getStringExtra(ConstantData.INTENT_VIEWERS)
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds Data objects rather than generic maps.
            val type: Type = object : TypeToken<ArrayList<Data>>() {}.type
            // A missing or empty extra makes fromJson return null, and that falls back to an empty
            // list, so the adapter always receives a list.
            arrViewer = gson.fromJson<ArrayList<Data>?>(strViewer, type) ?: ArrayList()
            try {
                val adapter: ViewerListAdapter = ViewerListAdapter(arrViewer)
                val itemDecoration: ItemOffsetDecoration = ItemOffsetDecoration(this@ViewersActivity, R.dimen.dim_5)
                findViewById<RecyclerView>(R.id.rv_viewers)?.addItemDecoration(itemDecoration)
                findViewById<RecyclerView>(R.id.rv_viewers)?.setAdapter(adapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<ImageView>(R.id.iv_Back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }
}
