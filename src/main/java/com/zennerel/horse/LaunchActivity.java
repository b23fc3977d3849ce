/*
 * Entry screen that sets a static flag, starts AppActivity and finishes itself, so the game
 * activity replaces it.
 */
package com.zennerel.horse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LaunchActivity extends Activity {
  /**
   * Static, so it keeps its value for the life of the process, and any later launch in that
   * process takes the short path.
   */
  public static boolean launched;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try{
      // The short path skips building the empty layout and only forwards to the game.
      if(launched){//重复启动
        startActivity(new Intent(LaunchActivity.this, AppActivity.class));
        finish(); //再进去游戏
        return;
      }
      FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

      FrameLayout layout = new FrameLayout(this);
      layout.setLayoutParams(layoutParams);
      setContentView(layout);


      launched=true;

      startActivity(new Intent(LaunchActivity.this, AppActivity.class));
      finish(); //再进去游戏

    }
    catch (Exception ex){
      ex.printStackTrace();
    }
  }


  @Override
  public final void onStart() {
    super.onStart();
  }


  @Override
  public final void onDestroy() {
    super.onDestroy();
  }


  @Override
  public final void onResume() {
    super.onResume();

  }

}
