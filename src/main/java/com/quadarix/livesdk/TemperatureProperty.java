/*
 * Wraps a LiveUpdate with a whole-kelvin reading and renders it in the unit used by the default
 * locale's country.
 */
package com.quadarix.livesdk;

import java.util.Locale;

public class TemperatureProperty extends LiveUpdate {
    public int kelvin;

    public TemperatureProperty(int temp, LiveUpdate liveUpdate) {
        super(liveUpdate);
        kelvin = temp;
    }

    /**
     * Only the five listed country codes get Fahrenheit, and an empty country code falls to
     * Celsius. For kelvin 300, Celsius rounds 26.84 to "27 °C" and Fahrenheit rounds 80.33 to "80
     * °F".
     */
    public String getLocalizedString() {
        // Default to Celsius.
        String countryCode = Locale.getDefault().getCountry();
        switch (countryCode) {
            case "BS":
            case "BZ":
            case "KY":
            case "PW":
            case "US":
                // Fahrenheit countries.
                return getTemperatureInFahrenheit() + " \u00B0F";
            default:
                return getTemperatureInCelsius() + " \u00B0C";
        }
    }

    public int getTemperature() {
        return kelvin;
    }

    public int getTemperatureInCelsius() {
        return (int) Math.round(getTemperature() - 273.16);
    }

    public int getTemperatureInFahrenheit() {
        return (int) Math.round((9.0 * getTemperature()) / 5.0 - 459.67);
    }
}
