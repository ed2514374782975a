/*
 * Wires the search screen's toolbar, search field and tip list to their layout views when
 * ButterKnife binds, and nulls them on unbind. Each view is looked up by id through the finder,
 * which requires it to exist, and is then cast to the field's type. The field name is passed along
 * so a missing or mistyped view is reported by name.
 */
package com.elsaria.wsmobilehosp.amb;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class AmbNavSearchActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.amb.AmbNavSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbarAmbNavSearch = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbarAmbNavSearch, "field 'toolbarAmbNavSearch'"), R.id.toolbarAmbNavSearch, "field 'toolbarAmbNavSearch'");
        target.searchView = (SearchView) finder.castView((View) finder.findRequiredView(source, R.id.searchView, "field 'searchView'"), R.id.searchView, "field 'searchView'");
        target.listViewTip = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listViewTip, "field 'listViewTip'"), R.id.listViewTip, "field 'listViewTip'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarAmbNavSearch = null;
        target.searchView = null;
        target.listViewTip = null;
    }
}
