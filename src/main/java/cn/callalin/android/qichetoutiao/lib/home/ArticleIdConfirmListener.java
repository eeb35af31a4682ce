/*
 * Handles the confirm button of the article id dialog: the typed text is parsed as a number and
 * opens the article detail screen with a comment count of 0, while bad input shows an error toast
 * and reopens the dialog.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;

class ArticleIdConfirmListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment homeFragment;
  final EditText input;

  ArticleIdConfirmListener(HomeFragment fragment, EditText editText)
  {
    homeFragment = fragment;
    input = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // Empty or non-numeric text, such as "12a", makes parseLong throw, which lands in the catch
      // below so the user can type again.
      long articleId = Long.parseLong(input.getText().toString());
      Intent intent = new Intent(homeFragment.getContext(), NewsDetailsActivity.class);
      intent.putExtra("qc_extra_article_id", articleId);
      intent.putExtra("qc_extra_comment_count", 0);
      homeFragment.getContext().startActivity(intent);
    }
    catch (Exception e)
    {
      Toast.makeText(homeFragment.getActivity(), "id格式不正确", Toast.LENGTH_SHORT).show();
      homeFragment.showArticleIdDialog();
    }
  }
}
