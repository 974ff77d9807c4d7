/*
 * Supplies a two-row list of update options, version update and map update, with each row inflated
 * from the updateview layout as an icon and a label. The labels live in a static list shared by
 * every adapter. The list is filled from string resources only while it is empty, so later
 * adapters reuse the first entries instead of adding duplicates.
 */
package com.obredex.bicycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class updateAdapt extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public  final static List<String> more_list=new ArrayList<String>();

	public updateAdapt(Context context){
		//获取系统布局对象
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		if(more_list.size()==0){
			 //设置数据
			 more_list.add(context.getResources().getString(R.string.version_update));
             more_list.add(context.getResources().getString(R.string.map_update));
		}
	}
	
	@Override
	public int getCount() {
		return more_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Row data is not exposed here, because getView reads more_list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//界面控件初始化
		 if(convertView==null){
           //获取资源文件
           convertView = inflater.inflate(R.layout.updateview, null);
       }
        // Position 0 gets the day icon and position 1 gets the edit icon. With getCount returning
        // 2, these are the only rows.
        ImageView img_icon = (ImageView)convertView
                .findViewById(R.id.item_icon);
        //设置图片
        if(position==0){
              img_icon.setBackgroundResource(android.R.drawable.ic_menu_day);
        }else if(1==position){
              img_icon.setBackgroundResource(android.R.drawable.ic_menu_edit);
        }
         //找到TextView组建
	      TextView text= (TextView)convertView.findViewById(R.id.more_item_text);
	      text.setText(more_list.get(position));
	      return convertView;
		
	}

}
