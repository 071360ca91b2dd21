/*
 * Full-screen pager over a list of strings passed in the launching intent, opened at a given
 * starting index. The list and a second list, created empty here, are both handed to
 * PhotoPagerAdapter. Page changes refresh a "current/total" counter. On the back key both lists go
 * back to the caller with result code 4.
 */
package me.iweek.picture.photoview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.iweek.wannianli.R;

public class ViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener{
	
	/**
	 * Its size is the total shown in the counter, so it must be non-null before the counter is
	 * first drawn.
	 */
	ArrayList<String> dataList;
	/**
	 * The same instance is given to the adapter and later returned to the caller under
	 * "del_dataList".
	 */
	ArrayList<String> delDataList;
	boolean hidden;
	HackyViewPager viewPager;
	 PhotoPagerAdapter adapter;
	 private int index;
	 RelativeLayout container;
	 
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 setContentView(R.layout.activity_viewpager);
		 viewPager = (HackyViewPager)findViewById(R.id.viewpager_main);
		 container= (RelativeLayout)findViewById(R.id.viewpager_relativeLayout);
		 
		 Bundle extras=getIntent().getExtras();
		 // If the intent has no extras, the first call throws and is caught here. In that case
		 // dataList becomes an empty list, delDataList stays null and index stays 0.
		 try{
			 dataList=extras.getStringArrayList("dataList");
			 delDataList=new ArrayList<String>();
			 index=extras.getInt("index");
		 }catch(Exception e){
			 if(dataList==null)
				 dataList=new ArrayList<String>();

		 }

		 adapter = new PhotoPagerAdapter(dataList,index, this, delDataList);
		 viewPager.setAdapter(adapter);
		 viewPager.setCurrentItem(index);


		 TextView text=(TextView)findViewById(R.id.viewpager_text);
		 // The int addition happens before the string concatenation, so the shown position is
		 // 1-based: current item 2 of 5 reads "3/5".
		 text.setText(viewPager.getCurrentItem()+1+"/"+dataList.size());
		 viewPager.setOnPageChangeListener(this);

		 adapter.setCallback(new PhotoAdapterCallback(this));

		 findViewById(R.id.viewpager_del).setOnClickListener(new DeleteButtonClickListener(this));
	 }
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // setResult must run before finish so the caller receives both lists. The key event is
		 // still passed to the base class afterwards.
		 if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			 Intent result= new Intent();

			 Bundle resultExtras = new Bundle();//创建Bundle对象
			 resultExtras.putInt("type", 4);
			 resultExtras.putStringArrayList("dataList", dataList);
			 resultExtras.putStringArrayList("del_dataList", delDataList);
			 result.putExtras(resultExtras);
			 this.setResult(4, result);

			 ViewPagerActivity.this.finish();
		 }
		 return super.onKeyDown(keyCode, event);
	 }

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		TextView text=(TextView) findViewById(R.id.viewpager_text);
		text.setText(position+1+"/"+dataList.size());

		// Because hidden is reset to false just before the test, every page selection shows the
		// container.
		hidden=false;
		if(hidden==true)
			container.setVisibility(View.GONE);
		else
			container.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
