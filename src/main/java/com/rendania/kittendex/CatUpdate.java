package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

/**
 * Partial update of a cat: callers set only the changed field, and Gson leaves the null ones out.
 */
class CatUpdate {
    private String name;
    private String notes;
    private String gender;
    @SerializedName("spay_neuter")
    private String spayNeuter;
    @SerializedName("spay_neuter_date")
    private String spayNeuterDate;

    public CatUpdate(String name, String notes, String gender, String spayNeuter, String spayNeuterDate) {
        this.name = name;
        this.notes = notes;
        this.gender = gender;
        this.spayNeuter = spayNeuter;
        this.spayNeuterDate = spayNeuterDate;
    }
}
