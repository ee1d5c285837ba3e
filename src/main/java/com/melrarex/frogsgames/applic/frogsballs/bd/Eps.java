/*
 * Holds four mutable strings with getters and setters; the three-argument constructor fills three
 * of them, and attrs stays null until setAttrs is called.
 */
package com.melrarex.frogsgames.applic.frogsballs.bd;

public class Eps {
	private String nome 	= null;
	private String autor 	= null;
	private String dir 		= null;
	private String attrs 	= null;
	
	/**
	 * Leaves every field null, so each getter returns null until its setter runs.
	 */
	public Eps() {}
	
	public Eps(String nome,String autor,String dir) {
		this.nome 	= nome;
		this.autor 	= autor;
		this.dir 	= dir;
	}

	public String getAttrs() {
		return attrs;
	}

	public String getAutor() {
		return autor;
	}

	public String getDir() {
		return dir;
	}

	public String getNome() {
		return nome;
	}

	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
