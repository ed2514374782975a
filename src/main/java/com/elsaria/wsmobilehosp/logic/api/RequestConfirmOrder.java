/*
 * Order confirmation request carrying an OrderModel header and its DrugForOrderModel detail lines.
 * toString returns their JSON through ThisApp.gson, without the encryption RequestBase applies. It
 * implements Parcelable so instances can be put into Intents or Bundles, with CREATOR rebuilding
 * them through the Parcel constructor.
 */
package com.elsaria.wsmobilehosp.logic.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.DrugForOrderModel;
import com.elsaria.wsmobilehosp.logic.model.OrderModel;

import java.util.List;

public class RequestConfirmOrder implements Parcelable {

    public List<DrugForOrderModel> getOrderDtlList() {
        return OrderDtlList;
    }

    public void setOrderDtlList(List<DrugForOrderModel> orderDtlList) {
        OrderDtlList = orderDtlList;
    }

    public OrderModel getOrderMain() {
        return OrderMain;
    }

    public void setOrderMain(OrderModel orderMain) {
        OrderMain = orderMain;
    }

    /**
     * 参数 List<DrugForOrderModel>
     */
    private List<DrugForOrderModel> OrderDtlList;
    /**
     * 参数 OrderModel
     */
    private OrderModel OrderMain;

    @Override
    public String toString() {
        String text = ThisApp.gson.toJson(this);
        return text;
    }

    @Override
    public int describeContents() {
        // Zero means none of the parceled contents are file descriptors.
        return 0;
    }

    /**
     * Any value written here must be read back in the same order by the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public RequestConfirmOrder() {
    }


    protected RequestConfirmOrder(Parcel in) {
    }

    public static final Creator<RequestConfirmOrder> CREATOR = new Creator<RequestConfirmOrder>() {
        @Override
        public RequestConfirmOrder createFromParcel(Parcel source) {
            return new RequestConfirmOrder(source);
        }

        @Override
        public RequestConfirmOrder[] newArray(int size) {
            return new RequestConfirmOrder[size];
        }
    };
}
