/*
 * Payment method descriptor whose text fields all start as empty strings.
 */
package com.telsario.literature.model.bean;

public class PayTypeInfo {
   public String  id = "";
   public String  name = "";
   public String description = "";
   public String  cover = "";
   public String  recommendtext = "";
   public String  recommendicon = "";
   public String  tag = "";//标签

}
