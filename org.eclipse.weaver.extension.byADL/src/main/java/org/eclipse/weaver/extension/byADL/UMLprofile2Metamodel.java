package org.eclipse.weaver.extension.byADL;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.m2m.atl.drivers.emf4atl.ASMEMFModelElement;
import org.eclipse.m2m.atl.engine.AtlModelHandler;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.internal.impl.ClassImpl;
import org.eclipse.uml2.uml.internal.impl.PackageImpl;
import org.eclipse.uml2.uml.internal.impl.PropertyImpl;
import org.eclipse.uml2.uml.util.UMLUtil;

/**
 * This class is used to convert a UML profile to an Ecore metamodel, 
 * by adding a copy of the UML metamodel as a subpackage of the converted profile
 * and setting supertypes of stereotypes. The converted profile then replaces
 * the content of the input Resource.
 */
public class UMLprofile2Metamodel {
	/**
	 * These lookups run when the object is built, so creating a converter needs the ATL "EMF"
	 * model handler to be available.
	 */
	private EClassifier eBoolean = (EClassifier)((ASMEMFModelElement)AtlModelHandler.getDefault("EMF").getMof().findModelElement("EBoolean")).getObject();
	private EClassifier eString = (EClassifier)((ASMEMFModelElement)AtlModelHandler.getDefault("EMF").getMof().findModelElement("EString")).getObject();
	private EClassifier eInteger = (EClassifier)((ASMEMFModelElement)AtlModelHandler.getDefault("EMF").getMof().findModelElement("EInt")).getObject();
	
	/**
	 * convert a UML Profile (with Stereotypes) into an Ecore metamodel,
	 * replacing the content of the given resource
	 * @param input resource containing the UML Profile
	 */
	public  void convertUmlInput(Resource input) {
		// The factory is registered for the "ecore" extension so that an input URI ending in
		// .ecore gives an Ecore resource here.
		EcoreResourceFactoryImpl factory = new EcoreResourceFactoryImpl(); 					
		ResourceSet resSet = new ResourceSetImpl();
		resSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(
			"ecore", factory);
		// A separate resource set lets the output resource reuse the input URI without clashing
		// with the input's own resource set.
		Resource output = resSet.createResource(input.getURI());

		TreeIterator contents = input.getAllContents();
		try {
			while(contents.hasNext()){
				Object element = contents.next();
				if(element instanceof Profile){
					// convert Profile to Ecore
					Object[] convertedModel = UMLUtil.convertToEcore((PackageImpl)element, null).toArray();

					// Returns 0 when no converted package has the profile's name, so the first
					// converted package is used then.
					int profileIndex = getProfileIndex(convertedModel, (Profile)element);
					((EPackage)convertedModel[profileIndex]).setNsURI(input.getURI().toString()); // use the input URI as nsURI
					
					// copy UML Ecore metamodel instance
					EcoreUtil.Copier copier = new EcoreUtil.Copier();	
					// Copying and then calling copyReferences makes references inside the copy
					// point to copied classifiers, not to the shared UML package.
					EPackage uml = (EPackage)copier.copy(UMLFactory.eINSTANCE.getUMLPackage());
					copier.copyReferences();
					// Clearing the copier drops its original-to-copy map once the copy is
					// complete.
					copier.clear();
					((EPackage)convertedModel[profileIndex]).getESubpackages().add(uml);
					
					// replace attributes of stereotypes references by classes
					setStereotypesReferencesTypes((EPackage)convertedModel[profileIndex], uml, (Profile)element);
					
					// create supertypes and clear base_ references
					setStereotypesSuperTypes((EPackage)convertedModel[profileIndex],uml,(Profile)element);

					// replace UML primitive types by Ecore ones
					changeUMLPrimitiveTypesIntoEcore(uml);

					// replace the input content by the converted profile
					output.getContents().add((EPackage)convertedModel[profileIndex]);
					// A resource's contents can hold an object only once, so adding them to input
					// moves them out of output.
					input.getContents().clear();
					input.getContents().addAll(output.getContents());
				}
			}
		} catch (Exception e) {
			// Any failure is only printed, and input keeps whatever contents it had at that point.
			e.printStackTrace();
		}
	}

	/**
	 * Only EAttributes of top-level EClasses in umlPack are retyped. References and subpackages
	 * are not visited.
	 */
	private void changeUMLPrimitiveTypesIntoEcore(EPackage umlPack) {
		EList<EClassifier> classes = umlPack.getEClassifiers();
		for(int i=0; i<classes.size(); i++){
			// only for class level
			if(classes.get(i) instanceof EClass){
				EList<EAttribute> currents = ((EClass)classes.get(i)).getEAttributes();
				for (int j = 0; j < currents.size(); j++) {
					currents.get(j).setEType(getCorrespondingEcorePrimitiveType(currents.get(j))); 
				}
			}
		}
	}

	/**
	 * Matches on the type name only. UnlimitedNatural also maps to EInt, and any other type is
	 * returned unchanged.
	 */
	private EClassifier getCorrespondingEcorePrimitiveType(EAttribute attribute) {
		if(attribute.getEType().getName().equals("Boolean")){
			return eBoolean;
		}else if(attribute.getEType().getName().equals("Integer")){
			return eInteger;
		}else if(attribute.getEType().getName().equals("String")){
			return eString;
		}else if(attribute.getEType().getName().equals("UnlimitedNatural")){
			return eInteger;
		}
		return attribute.getEType();
	}

	/**
	 * For each stereotype class, extending a metaclass becomes Ecore inheritance. For example, a
	 * stereotype extending Class gains uml::Class as a supertype and loses its base_Class feature.
	 */
	private void setStereotypesSuperTypes(EPackage pack, EPackage umlPack, Profile profile) {
		// pack.eContents() also holds subpackages such as the UML copy, so only EClass entries are
		// processed.
		Object[] classes = pack.eContents().toArray();
		for(int j=0; j<classes.length; j++){
			if(classes[j] instanceof EClass){
				EClass currentClass = (EClass)classes[j]; // for each stereotype (or any profile class)
				// The stereotype is looked up by the EClass name, so the converter must keep
				// stereotype names unchanged.
				Stereotype currentStereotype = profile.getOwnedStereotype(currentClass.getName()); // related stereotype
				if(currentStereotype == null) continue; // a plain class of the profile is no stereotype
				Object[] metaclasses = currentStereotype.getExtendedMetaclasses().toArray(); // extended metaclasses for the stereotype

				if(currentStereotype.getName().equals(currentClass.getName())){
					for(int x = 0; x < metaclasses.length; x++){
						for(int i=0; i<umlPack.getEClassifiers().size(); i++){
							if(umlPack.getEClassifiers().get(i).getName().equals(((ClassImpl)metaclasses[x]).getName())){
								// Every UML classifier whose name equals the metaclass name is
								// added as a supertype.
								currentClass.getESuperTypes().add((EClass)umlPack.getEClassifiers().get(i));
							}
						}
						// remove all refernces to base_ classes, replaced by esupertypes
						if(currentClass.getEStructuralFeature("base_"+((ClassImpl)metaclasses[x]).getName()) != null){
							// base_ features must be removed here, after
							// setStereotypesReferencesTypes, which skips them.
							currentClass.getEStructuralFeatures().remove(currentClass.getEStructuralFeature("base_"+((ClassImpl)metaclasses[x]).getName()));
						}
					}
				}
			}
		}
	}

	private void setTaggedValuesPrimitiveTypes(EPackage pack, EPackage umlPack, Profile profile) {
		Object[] classes = pack.eContents().toArray();
		for(int j=0; j<classes.length; j++){

			if(classes[j] instanceof EClass){
				EClass currentClass = (EClass)classes[j]; // each stereotype (or any profile class)
				Stereotype currentStereotype = profile.getOwnedStereotype(currentClass.getName()); // related stereotype
				if(currentStereotype == null) continue; // a plain class of the profile is no stereotype
				Object[] taggedValues = currentStereotype.getOwnedAttributes().toArray(); // taggedValues for the stereotype

				if(currentStereotype.getName().equals(currentClass.getName())){
					for(int x = 0; x < taggedValues.length; x++){
						if(((PropertyImpl)taggedValues[x]).getType() instanceof PrimitiveType){
							for(int i=0; i<umlPack.getEClassifiers().size(); i++){
								if(umlPack.getEClassifiers().get(i).getName().equals(((PropertyImpl)taggedValues[x]).getType().getName())){
									currentClass.getEStructuralFeature(((PropertyImpl)taggedValues[x]).getName()).setEType(umlPack.getEClassifiers().get(i));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * replace generate references to class references created by UML2Ecore converter, by the 
	 * real Class reference, by replacing their type by the corresponding owning class
	 * @param pack
	 * @param umlPack
	 * @param profile
	 */
	private void setStereotypesReferencesTypes(EPackage pack, EPackage umlPack, Profile profile) {
		// Stereotype attributes typed by a UML metaclass are retyped to the classifier of the same
		// name in the UML copy, so they reference umlPack.
		Object[] classes = pack.eContents().toArray();
		for(int j=0; j<classes.length; j++){
			if(classes[j] instanceof EClass){
				EClass currentClass = (EClass)classes[j]; // each stereotype (or any profile class)
				Stereotype currentStereotype = profile.getOwnedStereotype(currentClass.getName()); // related stereotype
				if(currentStereotype == null) continue; // a plain class of the profile is no stereotype
				Object[] references = currentStereotype.getOwnedAttributes().toArray(); // references for the stereotype

				if(currentStereotype.getName().equals(currentClass.getName())){
					for(int x = 0; x < references.length; x++){
						// base_ attributes are skipped because setStereotypesSuperTypes removes
						// them later.
						if(((PropertyImpl)references[x]).getType() instanceof ClassImpl &&
								!((PropertyImpl)references[x]).getName().startsWith("base_")){
							for(int i=0; i<umlPack.getEClassifiers().size(); i++){
								if(umlPack.getEClassifiers().get(i).getName().equals(((PropertyImpl)references[x]).getType().getName())){
									// Assumes the converter created a feature with the same name
									// as the stereotype attribute.
									currentClass.getEStructuralFeature(((PropertyImpl)references[x]).getName()).setEType(umlPack.getEClassifiers().get(i)); 
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * return the EClass corresponding to the "class" argument in the umlPack model
	 * @param currentClass
	 * @param umlPack
	 * @return
	 */
	protected EClass getConvertedClass(ClassImpl currentClass, EPackage umlPack) {
		// Returns the first classifier whose name equals the class name, or null when none
		// matches.
		for(Iterator iterator = umlPack.getEClassifiers().iterator(); iterator.hasNext();){
			Object current = iterator.next();
			if(currentClass.getName().equals(((ENamedElement)current).getName()))
				return (EClass)current;
		}
		return null;
	}

	/**
	 * return the index of the "uml" model in an array of converted models
	 * @param convertedModel
	 * @return
	 */
	protected int getUmlMetamodelIndex(Object[] convertedModel) {
		for(int i=0; i<convertedModel.length; i++){
			// Both the nsPrefix and the name must be "uml".
			if( ((EPackage)convertedModel[i]).getNsPrefix().equals("uml") &&
					((EPackage)convertedModel[i]).getName().equals("uml")){
				return i;
			}
		}
		// Returns 0 when nothing matches, the same value as a match at index 0.
		return 0;
	}

	/**
	 * return the index of the profile "profile" in an array of converted models
	 * @param convertedModel
	 * @param profile
	 * @return
	 */
	private int getProfileIndex(Object[] convertedModel, Profile profile) {
		for(int i=0; i<convertedModel.length; i++){
			if( ((EPackage)convertedModel[i]).getName().equals(profile.getName())){
				return i;
			}
		}
		return 0;
	}
}
