package com.gardetix.jellyfish.user;

/**
 * A search user known by its user name.
 */
public class SearchUserImpl implements SearchUser {

	private String username;

	public SearchUserImpl(String username) {
		this.username = username;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}
}
