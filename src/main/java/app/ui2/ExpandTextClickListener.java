/*
 * Forwards each click on its view to the wrapped expandable text's handleClick; the stored id is
 * kept alongside it.
 */
package app.ui2;

import android.view.View;

import es.zalvivo.webel.components.WebelExpandableText;

public final class ExpandTextClickListener implements View.OnClickListener {
    public final int id;
    public final WebelExpandableText expandableText;

    public ExpandTextClickListener(WebelExpandableText expandableText, int id) {
        this.id = id;
        this.expandableText = expandableText;
    }

    @Override
    public final void onClick(View view) {
        this.expandableText.handleClick();
    }
}
