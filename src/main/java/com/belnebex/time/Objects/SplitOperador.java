/*
 * Parses text made of entries separated by "-" and splits each entry on ":". For each entry whose
 * first field equals operador, every field from index 2 onward becomes a MontoClass, so index 1 is
 * skipped.
 */
package com.belnebex.time.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This takes a string and explodes it to caputure a list 
 * 
 */
public class SplitOperador{
	
	public List<MontoClass> listaMonto(String operador, String stringAExplodear){
		
		String[] entradas = split( stringAExplodear, "-");
				
		List <MontoClass> detallesMonto = new ArrayList<>();
		
		for (int i = 0; i < entradas.length; i++){
			if (entradas[i] != null) {
				String[] campos = split(entradas[i], ":");
				
				if (campos[0].equals(operador)){
					// For example, operador "A" with "A:x:10:20-B:y:5" yields MontoClass("10") and
					// MontoClass("20"), and the "B" entry is ignored.
					for(int j = 2; j < campos.length; j++){
						
						if(campos[j] != null){
							detallesMonto.add(new MontoClass(campos[j]));
						}
						
					}
				}
			}
		}
		
		return detallesMonto;
	}
	
	/**
	 * Unlike String.split, this takes the separator literally and keeps empty pieces, trailing
	 * ones included. For example, "a--b-" gives ["a", "", "b", ""], and the result always has at
	 * least one element.
	 */
	private String[] split(String original, String separator) {
		Vector nodes = new Vector();
		
		int index = original.indexOf(separator);
		
		while(index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index+separator.length());
			index = original.indexOf(separator);
		}
		
		nodes.addElement(original);
		
		String[] result = new String[ nodes.size()];
		
		if( nodes.size()>0) {
			for(int loop = 0; loop < nodes.size(); loop++)
			{
				result[loop] = (String)nodes.elementAt( loop );

			}
		}
		return result;
	}
}
