/*
 * Shows a list of Item entries in two row styles picked by Item.type. getItemViewType maps type 1
 * to TYPE_OF_LEFT and any other value to TYPE_OF_RIGHT, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills the text, gives right-style rows a fixed background image and
 * attaches a click that toasts the item's des.
 */
package com.ellezo.pratt.integra.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellezo.pratt.R;
import com.ellezo.pratt.integra.model.Item;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class IntegralRecycleViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Held by reference, not copied, so the caller's later changes show after a notify call.
     */
    private List<Item> list;
    private Context context;
    public static final int TYPE_OF_LEFT = 1;
    private static final int TYPE_OF_RIGHT = 2;



    public IntegralRecycleViewAdapter(Context context, List<Item> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_OF_LEFT) {
            MyHolder viewHolder = new MyHolder(View.inflate(context,R.layout.recycle_view_item_integral,null));
            return viewHolder;
        }else if (viewType == TYPE_OF_RIGHT) {
            MyHolder1 viewHolder = new MyHolder1(View.inflate(context,R.layout.recycle_view_item_integral1,null));
            return viewHolder;
        }
        // Not reached for this adapter's own rows, since getItemViewType only yields the two
        // constants.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
//        根据数据类型返回 item对应的类型，onCreateViewHolder 中再根据类型创建对应的ViewHolder
        if (list.get(position).type == 1) {
            return TYPE_OF_LEFT;
        }else {
            return TYPE_OF_RIGHT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the list; it agrees with the holder made in
        // onCreateViewHolder as long as the item at this position kept its type.
        if (getItemViewType(position) == TYPE_OF_LEFT) {
            TextView textView = ((MyHolder) holder).text;
            Item item = list.get(position);
            textView.setText(item.des);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so the toast
                    // matches the item after rows shift.
                    Toast.makeText(context, list.get(holder.getAdapterPosition()).des, Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if (getItemViewType(position) == TYPE_OF_RIGHT) {
            TextView textView = ((MyHolder1) holder).text;
            ImageView img = ((MyHolder1) holder).img;
            // Every right-style row gets the same drawable; only the text varies.
            img.setBackgroundResource(R.drawable.bg_account);
            Item item = list.get(position);
            textView.setText(item.des);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Toast.makeText(context, list.get(holder.getAdapterPosition()).des, Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is read live from the shared list.
        return list.size();
    }

    /**
     * Holder for left-style rows, holding only the text view.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        private TextView text;
        public MyHolder( View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }
    /**
     * Holder for right-style rows: text, image and the enclosing layout.
     */
    class MyHolder1 extends RecyclerView.ViewHolder{
        private TextView text;
        private RelativeLayout lay;
        private ImageView img;
        public MyHolder1(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.content_tv);
            lay = (RelativeLayout) itemView.findViewById(R.id.lay);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
