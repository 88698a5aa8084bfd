/* Stand-in for the vivo union SDK billing API (not served by any registry): one order to pay, built with VivoPayInfo.Builder. */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String transNo;

    private VivoPayInfo(Builder builder) {
        transNo = builder.transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public static class Builder {
        private String transNo;

        /**
         * These setters drop their argument and only transNo is kept, unlike the vivo SDK, which
         * keeps them.
         */
        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductDes(String productDes) {
            return this;
        }

        public Builder setProductPrice(String productPrice) {
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            return this;
        }

        public Builder setAppId(String appId) {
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
