/*
 * Lists cities in a ListView for a city picker and reports fixed analytics properties for item
 * clicks. replaceAll swaps in a new city list and refreshes the view. getView inflates a row or
 * reuses one, then fills it through CommunityHolder, which tags the row and picks its text color.
 */
package com.ellezo.pratt.bindcard.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankCityRsp;
import com.sensorsdata.analytics.android.sdk.SensorsAdapterViewItemTrackProperties;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityInfoAdapter1 extends BaseAdapter implements SensorsAdapterViewItemTrackProperties//城市
{
  private List<BankCityRsp.City> mList = new ArrayList<>();

  @Override public int getCount() {
    return mList.size();
  }

  @Override public BankCityRsp.City getItem(int position) {
    return mList.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * getHolder is passed an empty default id, so a row turns blue only when its city name is also
   * empty; for the city Hangzhou, "".equals("Hangzhou") is false and the text is black.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          View.inflate(MyApplication.getInstance(), R.layout.item_select_community_community,
              null);
    }
    // getHolder must run right before tv_community is read, because that static field is
    // overwritten with the current row's TextView on every call.
    CommunityHolder.getHolder(convertView, "",getItem(position).getCity());
    CommunityHolder.tv_community.setText(getItem(position).getCity());
    return convertView;
  }

  /**
   * A null or empty newList leaves the adapter empty instead of failing, and notifyDataSetChanged
   * runs in either case.
   */
  public void replaceAll(List<BankCityRsp.City> newList) {
    mList.clear();
    if (newList != null && newList.size() > 0) {
      mList.addAll(newList);
    }
    notifyDataSetChanged();
  }

  /**
   * Returns the same screen name and title for every position i.
   */
  @Override public JSONObject getSensorsItemTrackProperties(int i) throws JSONException
  {
    org.json.JSONObject jsonObject = new org.json.JSONObject();
    jsonObject.put("$screen_name","com.ellezo.pratt.bindcard.view.SelectCommunityActivity");
    jsonObject.put("$title","选择城市");
    return jsonObject;
  }

  private static class CommunityHolder {
    public static TextView tv_community;

    public static CommunityHolder getHolder(View convertview,
        String defCommId, String currCommId) {
      CommunityHolder holder = (CommunityHolder) convertview.getTag();
      if (holder == null) {
        holder = new CommunityHolder();
        convertview.setTag(holder);
      }
      tv_community =
          (TextView) convertview.findViewById(R.id.tv_community);
      // A default id of -1 makes every row black; any other default id turns only the row whose
      // city equals it blue.
      if (defCommId.equals("-1")) {
        tv_community.setTextColor(MyApplication.getInstance()
            .getResources()
            .getColor(R.color.black));
      } else {
        if (defCommId.equals(currCommId)) {
          tv_community.setTextColor(MyApplication.getInstance()
              .getResources()
              .getColor(R.color.blue_djs));
        } else {
          tv_community.setTextColor(MyApplication.getInstance()
              .getResources()
              .getColor(R.color.black));
        }
      }
      return holder;
    }
  }

}
