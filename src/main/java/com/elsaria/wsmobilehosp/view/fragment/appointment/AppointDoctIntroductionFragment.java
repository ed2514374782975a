/*
 * Shows a doctor's introduction text from a DoctInfo passed in the arguments under DOCTINFO,
 * indented with leading spaces. It falls back to 暂无介绍 when the info or its detail text is missing.
 * onCreateView binds the view, reads the argument and then sets the text once.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.logic.model.DoctInfo;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;

/**
 * 约号模块-医生详情-医生简介-Fragment
 * Views:
 * {@link R.layout#fragment_appoint_doct_introduction}
 */
public class AppointDoctIntroductionFragment extends Fragment {
    @Bind(R.id.textDoctIntroduction)
    TextView textDoctIntroduction;

    private AppCompatActivity activity;

    private DoctInfo doctInfo;

    public AppointDoctIntroductionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_doct_introduction, container, false);

        activity = (AppCompatActivity) getActivity();

        ButterKnife.bind(this, view);

        initData();
        initViews();

        return view;
    }

    private void initData() {
        // The key holds a Serializable DoctInfo. An absent key or a stored null gives null here,
        // which initViews handles.
        doctInfo = (DoctInfo) getArguments().getSerializable("DOCTINFO");
    }

    private void initViews() {
        //医生详情尚未加载时也显示暂无介绍
        textDoctIntroduction.setText(doctInfo == null || StringUtils.isBlank(doctInfo.getDoctDetail()) ? "      暂无介绍" : "      " + doctInfo.getDoctDetail());
    }
}
