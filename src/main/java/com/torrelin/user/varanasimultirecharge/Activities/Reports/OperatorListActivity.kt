/*
 * Fetches the operator list as a JSON array from ApiInfo.load_opr on a background thread and turns
 * each object into an OperatorListModel. The finished list goes to OperatorList_Adapter on the UI
 * thread. The RecyclerView is built in code and is the whole content view. Any failure, from
 * network to parsing, ends in a long toast of the exception.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Reports

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.OperatorList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.OperatorListModel

import org.json.JSONArray
import java.net.URL

class OperatorListActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        setContentView(recyclerView)

        Thread {
            try {
                val array = JSONArray(URL(ApiInfo.load_opr).readText())
                val list = (0 until array.length()).map {
                    val item = array.getJSONObject(it)
                    // getString throws on a missing key, so one incomplete entry drops the whole
                    // list.
                    OperatorListModel(item.getString("operator"), item.getString("status"), item.getString("imgid"), item.getString("category"))
                }
                runOnUiThread { recyclerView.adapter = OperatorList_Adapter(this, list) }
            } catch (e: Exception) {
                runOnUiThread { Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show() }
            }
        }.start()
    }
}
