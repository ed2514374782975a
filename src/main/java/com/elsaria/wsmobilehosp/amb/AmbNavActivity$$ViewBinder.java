/*
 * Wires the activity's six annotated view fields to the views with matching ids when ButterKnife
 * binds, and clears them on unbind. bind looks up each id in the source through the finder and
 * casts the view to the field's type. The quoted field name is passed along so that a missing view
 * or a wrong type can be reported by field.
 */
package com.elsaria.wsmobilehosp.amb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.elsaria.wsmobilehosp.R;

public class AmbNavActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.amb.AmbNavActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails for an id missing from the layout, so every one of these views
        // must exist in activity_amb_nav.
        target.btnHistory = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btnHistory, "field 'btnHistory'"), R.id.btnHistory, "field 'btnHistory'");
        target.toolbarAmbNav = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbarAmbNav, "field 'toolbarAmbNav'"), R.id.toolbarAmbNav, "field 'toolbarAmbNav'");
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        target.layoutHelpAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutHelpAddress, "field 'layoutHelpAddress'"), R.id.layoutHelpAddress, "field 'layoutHelpAddress'");
        target.textHelpAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textHelpAddress, "field 'textHelpAddress'"), R.id.textHelpAddress, "field 'textHelpAddress'");
        target.btnCallHelp = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnCallHelp, "field 'btnCallHelp'"), R.id.btnCallHelp, "field 'btnCallHelp'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the views once it is unbound.
        target.btnHistory = null;
        target.toolbarAmbNav = null;
        target.mapView = null;
        target.layoutHelpAddress = null;
        target.textHelpAddress = null;
        target.btnCallHelp = null;
    }
}
