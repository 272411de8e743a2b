/*
 * Backs the province column of the city picker. It holds its own list, and replaceAll swaps in new
 * contents and redraws. updataItemState records which row is selected, and getView paints that row
 * white with blue text and every other row with the app background and black text. It also
 * supplies fixed analytics properties for item clicks.
 */
package com.ellezo.pratt.bindcard.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;
import com.sensorsdata.analytics.android.sdk.SensorsAdapterViewItemTrackProperties;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvienceAdapter extends BaseAdapter implements SensorsAdapterViewItemTrackProperties {
    private ArrayList<BankProvinceRsp.Province> provinceList= new ArrayList<BankProvinceRsp.Province>();
    /**
     * Starts at 0, so the first province shows as selected before any tap.
     */
    private int currentPosition = 0;
    @Override
    public int getCount() {
        return provinceList.size();
    }

    @Override
    public BankProvinceRsp.Province getItem(int position) {
        return provinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled row is reused and only a new one is inflated; getHolder repaints both kinds.
    	if(convertView==null){
    		convertView = View.inflate(MyApplication.getInstance(), R.layout.item_select_community_city,null);
    	}
    	CityHolder holder=  CityHolder.getHolder(convertView,position,currentPosition);
    	holder.tv_city.setText(provinceList.get(position).getProvince());
        return convertView;
    }

    /**
     * Redraws every visible row so that the old selection loses its highlight.
     */
    public void updataItemState(int currPosition) {
        currentPosition = currPosition;
        notifyDataSetChanged();
    }

    public void replaceAll(List<BankProvinceRsp.Province> newList) {
        provinceList.clear();
        provinceList.addAll(newList);
        notifyDataSetChanged();
    }
    
    private static class CityHolder {
    	/**
    	 * Static field, so one field is shared by every holder. getHolder points it at the row
    	 * being bound, and getView reads it right after.
    	 */
    	public static TextView tv_city;
    	
    	public static CityHolder getHolder(View convertView,int position,int currPosition){
    		CityHolder holder = (CityHolder) convertView.getTag();
    		if(holder ==null ){
    			holder = new CityHolder();
    			convertView.setTag(holder);
    		}
    		tv_city = ((TextView) convertView.findViewById(R.id.tv_city));
 		   // Both branches set both colours, so a recycled row never keeps a stale highlight. For
 		   // example, after updataItemState(2), row 2 is white with blue text, and rows 0, 1 and 3
 		   // get app_bg with black text.
 		   if(position == currPosition){
 			   tv_city.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.white));
 			   tv_city.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.blue_djs));
 		   }else{
 			   tv_city.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.app_bg));
 			   tv_city.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
 		   }
		return holder;
    	}
    }

    @Override
    public JSONObject getSensorsItemTrackProperties(int position) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Every position reports the same screen name and title, whichever province was tapped.
        jsonObject.put("$screen_name", "com.ellezo.pratt.bindcard.view.SelectCommunityActivity");
        jsonObject.put("$title", "选择城市");
        return jsonObject;
    }
}
