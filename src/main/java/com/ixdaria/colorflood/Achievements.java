/*
 * Builds the achievements screen from three ListViews, one per board size, each fed by a
 * SimpleAdapter over a list of row maps. onCreate creates the lists and adapters first.
 * loadAchievements then reads play counters from the ColorFlood_Achievements preferences, rebuilds
 * each row's title, progress text and trophy bitmap, and notifies the adapters. getTrophyBitmap
 * decides for each row whether its counter has reached that row's threshold and picks a coloured
 * or plain trophy. The activity is also the adapters' ViewBinder, so setViewValue places the
 * trophy Bitmaps into ImageViews.
 */
package com.ixdaria.colorflood;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class Achievements
	extends Activity
	implements SimpleAdapter.ViewBinder {

  /**
   * Each onCreate makes adapters over that instance's lists.
   */
  private SimpleAdapter easyAdapter;
  private SimpleAdapter mediumAdapter;
  private SimpleAdapter hardAdapter;

  private ListView easyList;
  private ListView mediumList;
  private ListView hardList;

  /**
   * Row maps keyed by trophy_image, text_title and text_progress. The adapters keep these same
   * list objects, so loadAchievements must clear and refill them rather than replace them.
   */
  private ArrayList<HashMap<String, Object>> easyItems;
  private ArrayList<HashMap<String, Object>> mediumItems;
  private ArrayList<HashMap<String, Object>> hardItems;

  private View mainLayout;

  public void playEntranceAnimation() {

    mainLayout.setVisibility(View.INVISIBLE);

    Animation flyinAnimation = AnimationUtils.loadAnimation(this, R.anim.flyin_top);
    mainLayout.setVisibility(View.VISIBLE);
    mainLayout.startAnimation(flyinAnimation);
  }

  /**
   * Maps a row index to the counter threshold it needs: indices 0 to 4 need 25, 50, 100, 250 and
   * 500, indices 5 to 7 need 5, 25 and 100, and indices 8 to 10 need 5, 25 and 100. Any other
   * index is never won. A won row gets a trophy coloured by mode (0 green, 1 blue, anything else
   * red), and otherwise the plain trophy_off bitmap is returned. For example, type 6 with progress
   * 30 passes its threshold of 25.
   */
  private Bitmap getTrophyBitmap(int type, int mode, int progress) {
    // The unlit trophy is decoded up front and replaced only when the row is won.
    Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.trophy_off);
    boolean isWon = false;

    if (type == 0) {
      if (progress >= 25) {
        isWon = true;
      }
    } else if (type == 1) {
      if (progress >= 50) {
        isWon = true;
      }
    } else if (type == 2) {
      if (progress >= 100) {
        isWon = true;
      }
    } else if (type == 3) {
      if (progress >= 250) {
        isWon = true;
      }
    } else if (type == 4) {
      if (progress >= 500) {
        isWon = true;
      }
    } else if (type == 5) {
      if (progress >= 5) {
        isWon = true;
      }
    } else if (type == 6) {
      if (progress >= 25) {
        isWon = true;
      }
    } else if (type == 7) {
      if (progress >= 100) {
        isWon = true;
      }
    } else if (type == 8) {
      if (progress >= 5) {
        isWon = true;
      }
    } else if (type == 9) {
      if (progress >= 25) {
        isWon = true;
      }
    } else if (type == 10) {
      if (progress >= 100) {
        isWon = true;
      }
    }

    if (isWon) {
      int res;

      if (mode == 0) {
        res = R.drawable.trophy_green;
      } else if (mode == 1) {
        res = R.drawable.trophy_blue;
      } else {
        res = R.drawable.trophy_red;
      }

      b = BitmapFactory.decodeResource(this.getResources(), res);
    }

    return b;
  }

  /**
   * Rows are built by position in each string array: the first five use the completed-games
   * counter, positions 5 to 7 the timed counter, and the rest the won counter, matching the
   * threshold groups in getTrophyBitmap. Missing preference keys read as 0, so with nothing stored
   * every trophy is off.
   */
  private void loadAchievements() {

    SharedPreferences achievementPrefs =
        getSharedPreferences("ColorFlood_Achievements", Context.MODE_PRIVATE);

    int smallGameComplete = achievementPrefs.getInt("small_game_completed", 0);
    int mediumGameComplete = achievementPrefs.getInt("medium_game_completed", 0);
    // The hard list's counters are stored under the big_* keys.
    int hardGameComplete = achievementPrefs.getInt("big_game_completed", 0);
    int smallGameWon = achievementPrefs.getInt("small_game_won", 0);
    int mediumGameWon = achievementPrefs.getInt("medium_game_won", 0);
    int hardGameWon = achievementPrefs.getInt("big_game_won", 0);

    int smallGameTimedComplete = achievementPrefs.getInt("small_time", 0);
    int mediumGameTimedComplete = achievementPrefs.getInt("medium_time", 0);
    int hardGameTimedComplete = achievementPrefs.getInt("big_time", 0);

    int progress;

    // Clearing first keeps repeated calls from appending duplicate rows.
    easyItems.clear();

    String[] smallArrays = getResources().getStringArray(R.array.small_achievement_array);
    for (int i = 0; i < smallArrays.length; i++) {
      HashMap<String, Object> data = new HashMap<String, Object>();
      data.put("text_title", smallArrays[i]);
      if (i < 5) {
        progress = smallGameComplete;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + smallGameComplete + " "
                + getString(R.string.unit) + getString(R.string.games));
      } else if (i >= 5 && i < 8) {
        // For example, with small_time at 30, row 6 shows 30 and its trophy lights because its
        // threshold is 25.
        progress = smallGameTimedComplete;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + smallGameTimedComplete + " "
                + getString(R.string.unit) + getString(R.string.games));
      } else {
        progress = smallGameWon;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + smallGameWon + " "
                + getString(R.string.unit) + getString(R.string.games));
      }

      // Mode 0 gives this list green trophies; the medium list passes 1 and the hard list 2.
      data.put("trophy_image", this.getTrophyBitmap(i, 0, progress));
      easyItems.add(data);
    }

    mediumItems.clear();

    String[] mediumArrays = getResources().getStringArray(R.array.medium_achievement_array);
    for (int i = 0; i < mediumArrays.length; i++) {
      HashMap<String, Object> data = new HashMap<String, Object>();
      data.put("text_title", mediumArrays[i]);
      if (i < 5) {
        progress = mediumGameComplete;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + mediumGameComplete + " "
                + getString(R.string.unit) + getString(R.string.games));
      } else if (i >= 5 && i < 8) {
        progress = mediumGameTimedComplete;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + mediumGameTimedComplete + " "
                + getString(R.string.unit) + getString(R.string.games));
      } else {
        progress = mediumGameWon;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + mediumGameWon + " "
                + getString(R.string.unit) + getString(R.string.games));
      }
      data.put("trophy_image", this.getTrophyBitmap(i, 1, progress));
      mediumItems.add(data);
    }

    hardItems.clear();

    String[] bigArrays = getResources().getStringArray(R.array.big_achievement_array);
    for (int i = 0; i < bigArrays.length; i++) {
      HashMap<String, Object> data = new HashMap<String, Object>();
      data.put("text_title", bigArrays[i]);
      if (i < 5) {
        progress = hardGameComplete;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + hardGameComplete + " "
                + getString(R.string.unit) + getString(R.string.games));
      } else if (i >= 5 && i < 8) {
        progress = hardGameTimedComplete;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + hardGameTimedComplete + " "
                + getString(R.string.unit) + getString(R.string.games));
      } else {
        progress = hardGameWon;
        data.put(
            "text_progress",
            getString(R.string.achievement) + ": " + hardGameWon + " "
                + getString(R.string.unit) + getString(R.string.games));
      }
      data.put("trophy_image", this.getTrophyBitmap(i, 2, progress));
      hardItems.add(data);
    }

    // The adapters already hold these lists, so notifying them is enough to redraw the rows.
    easyAdapter.notifyDataSetChanged();
    mediumAdapter.notifyDataSetChanged();
    hardAdapter.notifyDataSetChanged();
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.achievement_listview);
    mainLayout = findViewById(R.id.layout_main);

    easyItems = new ArrayList<HashMap<String, Object>>();
    mediumItems = new ArrayList<HashMap<String, Object>>();
    hardItems = new ArrayList<HashMap<String, Object>>();

    easyList = (ListView) findViewById(R.id.easy_list);
    mediumList = (ListView) findViewById(R.id.medium_list);
    hardList = (ListView) findViewById(R.id.hard_list);

    // The key array and the view id array pair up by position: trophy_image goes to the trophy
    // ImageView, and the two text keys go to their TextViews.
    easyAdapter =
        new SimpleAdapter(this, easyItems, R.layout.achievement_crowview, new String[] {
            "trophy_image", "text_title", "text_progress"
        }, new int[] {
            R.id.trophy_image, R.id.text_title, R.id.text_progress
        });
    easyAdapter.setViewBinder(this);
    easyList.setAdapter(easyAdapter);

    mediumAdapter =
        new SimpleAdapter(this, mediumItems, R.layout.achievement_crowview, new String[] {
            "trophy_image", "text_title", "text_progress"
        }, new int[] {
            R.id.trophy_image, R.id.text_title, R.id.text_progress
        });
    mediumAdapter.setViewBinder(this);
    mediumList.setAdapter(mediumAdapter);

    hardAdapter =
        new SimpleAdapter(this, hardItems, R.layout.achievement_crowview, new String[] {
            "trophy_image", "text_title", "text_progress"
        }, new int[] {
            R.id.trophy_image, R.id.text_title, R.id.text_progress
        });
    hardAdapter.setViewBinder(this);
    hardList.setAdapter(hardAdapter);

    // Runs after all three adapters exist, since loadAchievements notifies each of them.
    loadAchievements();
    playEntranceAnimation();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public boolean setViewValue(View view, Object data, String textRepresentation) {

    if (view instanceof ImageView && data instanceof Bitmap) {
      ImageView iv = (ImageView) view;
      Bitmap bm = (Bitmap) data;
      iv.setImageBitmap(bm);
      return true;
    }

    return false;
  }
}
