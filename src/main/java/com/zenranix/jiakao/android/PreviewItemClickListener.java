/*
 * Opens MainMarkList from a tapped preview row, passing the preview's desc lines, its base path,
 * the tapped position as the start index, and that row's title as the page name.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {
    final MarkListPreview preview;

    PreviewItemClickListener(MarkListPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(preview, MainMarkList.class);
        intent.putExtra("desc", preview.descLines);
        // The row position goes across unchanged, so tapping the third row sends index 2.
        intent.putExtra("index", position);
        intent.putExtra("base_path", preview.basePath);
        intent.putExtra("base_page_name", preview.dataList.get(position).title);
        preview.startActivity(intent);
    }
}
