package com.share.aloo.General;

/**
 * Which option list ApiMethods.jsonGetSpinnerData loads.
 */
public enum SpinnerEnum {
    /**
     * SignUpActivity uses CITIES to fill its city spinner.
     */
    CITIZENSHIP, CITIES, ADVERTISEMENT, BANKS, VEHICLE_MODELS, VEHICLE_TYPES, REGIONS
}
