/*
 * Shows one row per operator, with its name, a "(DOWN)" marker for stopped operators, and a logo
 * loaded by Glide. Tapping the logo opens RechargeActivity. The row's operator name, image id and
 * category are passed as extras, along with blank amount and number fields and a default circle
 * label.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo.Companion.IMG_URL
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.OperatorListModel
import com.torrelin.user.varanasimultirecharge.R

class OperatorList_Adapter(private val context: Context, private var list: List<OperatorListModel>): RecyclerView.Adapter<OperatorList_Adapter.MyViewHolder>() {

    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {

        var opr_img: ImageView
        var header: TextView
        var status: TextView

        init {
            // Views are looked up once per holder, so each later bind only assigns values.
            opr_img = view.findViewById(R.id.opr_img)
            header = view.findViewById(R.id.header)
            status = view.findViewById(R.id.status)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.operatorlist_row, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val model = list[position]

        holder.header.text = model.operator

        // Only the exact, case-sensitive value "Stop" marks a row as down. Every other value
        // clears the text, which matters because recycled holders keep their previous row's text.
        if (model.status.equals("Stop")){
            holder.status.text = "(DOWN)"
        }else{
            holder.status.text = ""
        }

        // The logo URL is IMG_URL followed by imgid and ".png", so imgid "12" loads IMG_URL +
        // "12.png".
        Glide.with(context).load(IMG_URL +model.imgid + ".png").into(holder.opr_img)

        // The listener reads the list again at click time, using the position captured when this
        // row was bound.
        holder.opr_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val clickContext = view?.context
                val intent = Intent(clickContext, RechargeActivity::class.java)
                val bundle = Bundle()
                bundle.putString("oprname",list[position].operator)
                bundle.putString("imgid",list[position].imgid)
                bundle.putString("category",list[position].category)
                bundle.putString("amt", "")
                bundle.putString("num", "")
                bundle.putString("circle", "Select Circle")
                intent.putExtras(bundle)
                // The activity starts only when the clicked view is non-null, because the context
                // comes from it.
                clickContext?.startActivity(intent)
            }
        })

    }

}
