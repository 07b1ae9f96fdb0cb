/*
 * Hosts three stacked LinearLayouts for the guide, info and result steps and moves between them by
 * toggling visibility in place. onViewCreated caches the root and layouts before payment_views
 * wires the buttons. onDetach drops paymentView, so a later payment_views call does nothing. The
 * host activity must be a pages instance, since every button handler here casts it.
 */
package kr.veltario.aidibao;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// payment: guide (page 86) -> info (87) -> result (88)
public class PaymentFragment extends Fragment {
	public View paymentView = null;
	LinearLayout ll_payment_guide_page = null;
	LinearLayout ll_payment_info_page = null;
	LinearLayout ll_payment_result_page = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; onViewCreated does the binding.
		View view = inflater.inflate(R.layout.fragment_payment, container, false);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		paymentView = null;
		Log.i("fragment", "paymentfragment.ondetach()");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		paymentView = view;
		ll_payment_guide_page = (LinearLayout) view.findViewById(R.id.ll_payment_guide_page);
		ll_payment_info_page = (LinearLayout) view.findViewById(R.id.ll_payment_info_page);
		ll_payment_result_page = (LinearLayout) view.findViewById(R.id.ll_payment_result_page);
		payment_views();
	}

	public void payment_views() {
		if (paymentView == null) return;

		// 가이드 -> 결제정보
		paymentView.findViewById(R.id.btn_payment_guide_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pages) getActivity()).set_currPageId(pages.PAGEID_PAYMENT_INFO);
				ll_payment_guide_page.setVisibility(View.GONE);
				ll_payment_info_page.setVisibility(View.VISIBLE);
			}
		});

		// 결제정보 -> 결과 (pages: showPage(88))
		paymentView.findViewById(R.id.btn_payResult_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visibility changes first, then the same clicked view is passed on to the
				// activity.
				ll_payment_info_page.setVisibility(View.GONE);
				ll_payment_result_page.setVisibility(View.VISIBLE);
				((pages) getActivity()).onClick(v);
			}
		});

		// 결과 -> 결제정보 (pages: showPage(prev_pageid), i.e. 87)
		paymentView.findViewById(R.id.btn_payment_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_payment_result_page.setVisibility(View.GONE);
				ll_payment_info_page.setVisibility(View.VISIBLE);
				((pages) getActivity()).onClick(v);
			}
		});
	}
}
