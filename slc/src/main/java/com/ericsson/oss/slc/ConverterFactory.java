package com.ericsson.oss.slc;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

/**
 *
 * Utility to create a base converter loaded with the base rules for
 * ASN.1 to Java, Java to ASN.1 and ASN.1 to ASN.1 conversion.
 *
 */
public class ConverterFactory {
	private ConverterFactory(){}
	/**
	 * Adds the ASN.1 to Java, Java to ASN.1 and ASN.1 to ASN.1 rules on top of the core rules, in
	 * that order. A load failure throws ClassConvertionException.
	 */
	public static IClassConverter createSiriusBaseClassConverter(){
		IClassConverter converter = new ClassConverter();
		XMLConfiguration configuration;
		try {
			/*Base conversion Asn.1 to Java */
			 configuration  = new XMLConfiguration(IClassConverter.class.getResource("asn1_2_java.xml"));
			 converter.addRules(configuration);
			 configuration  = new XMLConfiguration(IClassConverter.class.getResource("java_2_asn1.xml"));
			 converter.addRules(configuration);
			 configuration  = new XMLConfiguration(IClassConverter.class.getResource("asn1_2_asn1.xml"));
			 converter.addRules(configuration);
		} catch (ConfigurationException e) {
			throw new ClassConvertionException(e);
		} 
		return converter;
	}
}
