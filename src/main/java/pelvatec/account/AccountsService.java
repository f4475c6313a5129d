/*
 * Declares two asynchronous lookups, one for the available factories and departments and one for
 * an account's metadata, bound by Guice to AccountsServiceImpl.
 */
package pelvatec.account;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletionStage;

import n_planning_tool_dtos.AccountDTOs;
import n_planning_tool_dtos.accounts.AccountsDTOs;

@ImplementedBy(AccountsServiceImpl.class)
public interface AccountsService {

    CompletionStage<AccountsDTOs.AvailableFactoryAndDepartmentsDTO> getAvailableFactoriesAndDepartmentsInfo();

    CompletionStage<AccountDTOs.AccountMetaDataDTO> getAccountMetaData( AccountDTOs.AccountId accountId);
}
