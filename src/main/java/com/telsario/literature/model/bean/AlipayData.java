/*
 * Gson target for a payment-configuration response whose short JSON keys map onto Alipay URL,
 * identifier and key fields, all held as plain strings.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class AlipayData {

    @SerializedName("nl") public String alipayUrl;

    @SerializedName("pr") public String alipayprId;

    @SerializedName("pk") public String alipayPrSecret;

    @SerializedName("st") public String alipaySt;

    @SerializedName("sr") public String alipaysrId;

    @SerializedName("pck") public String alipayPuSecret;

    @SerializedName("it") public String alipayIt;
}
