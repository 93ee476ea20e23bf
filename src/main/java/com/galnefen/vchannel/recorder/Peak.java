/*
 * Holds one frequency and its amplitude as public, mutable double fields.
 */
package com.galnefen.vchannel.recorder;

class Peak {  
  
    public Peak(double frequency, double amplitude) {  
        this.frequency = frequency;  
        this.amplitude = amplitude;  
    }  
  
	public double frequency;
    public double amplitude;  
}
