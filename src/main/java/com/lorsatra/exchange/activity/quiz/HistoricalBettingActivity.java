/*
 * Displays one historical bet record by handing it to the layout's data binding. The record
 * arrives as a serializable Intent extra under the key "historyBetModel". start writes that key
 * and loadModel reads it, so both must use the same string.
 */
package com.lorsatra.exchange.activity.quiz;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.HistoryBetItemBaseBinding;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HistoryBetModel;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;

public class HistoricalBettingActivity extends BaseActivity {

  private HistoryBetItemBaseBinding binding;

  private HistoryBetModel model;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_historical_betting);
    loadModel();
  }

  @Override
  protected void onResume() {
    // The floating view is refreshed each time the screen comes back to the foreground, before the
    // base class's onResume runs.
    FloatingViewManager.get().refresh();
    super.onResume();
  }

  /**
   * Only the title-bar back button is handled, and it closes the screen.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
      default:
        break;
    }
  }

  private void loadModel() {
    // The result is null if the activity was started without the extra, and that null is passed on
    // to the binding.
    model =
        (HistoryBetModel) getIntent().getSerializableExtra("historyBetModel");
    binding.setHistoryBet(model);
  }

  /**
   * Puts the model into the Intent so loadModel can read it back under the same key.
   */
  public static void start(Activity activity, HistoryBetModel model) {
    Intent intent = new Intent();
    intent.setClass(activity, HistoricalBettingActivity.class);
    intent.putExtra("historyBetModel", model);
    ActivityCompat.startActivity(activity, intent, null);
  }
}
