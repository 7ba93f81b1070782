/*
 * Carries an identity card number, a name and a list of card strings for an identity update, each
 * behind a getter and setter.
 */
package com.melvoza.independence.mode.request.resume;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

public class UpdataAuthBean {
    /**
     * WriteMapNullValue makes fastjson write the key with a null value instead of dropping it. So
     * an unset field still appears in the JSON as null; the same holds for all three fields.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteMapNullValue)
    private String identity_card_number;
    @JSONField(serialzeFeatures = SerializerFeature.WriteMapNullValue)
    private String identity_card_name;
    @JSONField(serialzeFeatures = SerializerFeature.WriteMapNullValue)
    private List<String> identity_cards;

    public String getIdentity_card_name() {
        return identity_card_name;
    }

    public void setIdentity_card_name(String identity_card_name) {
        this.identity_card_name = identity_card_name;
    }

    public String getIdentity_card_number() {
        return identity_card_number;
    }

    public void setIdentity_card_number(String identity_card_number) {
        this.identity_card_number = identity_card_number;
    }

    public List<String> getIdentity_cards() {
        return identity_cards;
    }

    public void setIdentity_cards(List<String> identity_cards) {
        this.identity_cards = identity_cards;
    }
}
