package com.melrarex.frogsgames.applic.frogsballs.bd;

/**
 * One row of an episode's score store: the player's name, the time (as text) and the day.
 */
public class Score {
	private int id			= 0;
	private String nome 	= null;
	private String score 	= null;
	private String data 	= null;
	
	public Score() {}
	
	public Score(String nome,String score,String data) {
		this.nome 	= nome;
		this.score 	= score;
		this.data 	= data;
	}

	public int getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public String getScore() {
		return score;
	}

	public String getData() {
		return data;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setData(String data) {
		this.data = data;
	}
}
