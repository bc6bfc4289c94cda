package com.rendania.kittendex;

/**
 * Data for creating a cat.
 */
class CatCreate {
    private String name;
    private String notes;

    /**
     * Holds only a name and notes. There are no getters.
     */
    public CatCreate(String name, String notes) {
        this.name = name;
        this.notes = notes;
    }
}
