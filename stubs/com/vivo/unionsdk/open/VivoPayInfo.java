/* Stand-in for the vivo union SDK billing API (not served by any registry): one order to pay, built with VivoPayInfo.Builder. */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String productName;
    private final String productDes;
    private final String productPrice;
    private final String vivoSignature;
    private final String appId;
    private final String transNo;

    private VivoPayInfo(Builder builder) {
        productName = builder.productName;
        productDes = builder.productDes;
        productPrice = builder.productPrice;
        vivoSignature = builder.vivoSignature;
        appId = builder.appId;
        transNo = builder.transNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDes() {
        return productDes;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public String getAppId() {
        return appId;
    }

    public String getTransNo() {
        return transNo;
    }

    public static class Builder {
        private String productName;
        private String productDes;
        private String productPrice;
        private String vivoSignature;
        private String appId;
        private String transNo;

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDes(String productDes) {
            this.productDes = productDes;
            return this;
        }

        public Builder setProductPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            this.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setTransNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
