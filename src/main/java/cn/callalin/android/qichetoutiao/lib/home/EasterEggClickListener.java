/*
 * Counts fast taps on the home title and, past the limit, sets the test flag in UserConfig and
 * opens the article id dialog.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.view.View;
import android.widget.Toast;

import cn.callalin.android.qichetoutiao.lib.UserConfig;

// More than 20 rapid taps on the title unlock the article id dialog
class EasterEggClickListener
  implements View.OnClickListener
{
  int count;
  final HomeFragment homeFragment;
  long startTime;

  EasterEggClickListener(HomeFragment fragment)
  {
    homeFragment = fragment;
    count = 0;
    startTime = System.currentTimeMillis();
  }

  @Override
  public void onClick(View v)
  {
    // Each gap is measured from the previous tap, since startTime is reset every time; a slow tap
    // restarts at 0, so after a pause it takes 21 more quick taps to reach 21 and trigger.
    if (System.currentTimeMillis() - startTime < 500L)
      count = (1 + count);
    else
      count = 0;
    startTime = System.currentTimeMillis();
    if (count > 20)
    {
      count = 0;
      Toast.makeText(homeFragment.getActivity(), "恭喜开启彩蛋模式!!!!!!!!!!!!!\n\n然而，蛋吃多了并不好......", Toast.LENGTH_LONG).show();
      UserConfig.setArticleFunctionForTest();
      homeFragment.showArticleIdDialog();
    }
  }
}
