/*
 * Gson model for the "bonuses" JSON key; the getter reports a missing count as 0, while the setter
 * stores whatever it is given, null included.
 */
package ru.ixtero.model.personalarea;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BonusesInfo {
    @Expose
    @SerializedName("bonuses")
    private Integer bonuses;

    /**
     * Приводим к нулю, если величина отсутствует.
     * @return бонусы или 0
     */
    public Integer getBonuses() {
        return bonuses != null ? bonuses : 0;
    }

    /**
     * A null passed here is kept as is, and getBonuses then reports it as 0.
     */
    public void setBonuses(Integer bonuses) {
        this.bonuses = bonuses;
    }

}
